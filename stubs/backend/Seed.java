/*
 * Stand-in for the backend's reference data, which the app reads and never writes: the area tree
 * (the codes of src/main/assets/jnd_city.json), the
 * dictionaries (types 1..5), the help-center pages (WebViewActivity types 1..6) and the shipper
 * organizations that publish orders.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Seed {

    private Seed() {
    }

    static void fill(Store s) {
        areas(s);
        dictionary(s, 1, "1", "蓝色", "2", "黄色", "3", "黑色", "4", "白色", "5", "绿色", "6", "黄绿色");
        dictionary(s, 2, "01", "大型汽车号牌", "02", "小型汽车号牌", "15", "挂车号牌", "51", "新能源大型车号牌");
        dictionary(s, 3, "4200", "4.2米", "6800", "6.8米", "9600", "9.6米", "13000", "13米", "17500", "17.5米");
        dictionary(s, 4, "1", "车辆故障", "2", "交通事故", "3", "货物异常", "4", "天气原因", "5", "其他");
        dictionary(s, 5, "H01", "重型普通货车", "H02", "重型厢式货车", "H07", "重型仓栅式货车", "Q11", "重型半挂牵引车",
                "Z11", "重型平板半挂车", "H31", "轻型普通货车");
        help(s, 1, "注册协议", "用户注册并使用本平台承运服务前，应仔细阅读本协议。注册即表示同意平台的服务规则。");
        help(s, 2, "项目协议", "承运方按照平台发布的货源信息承接运输任务，按约定时间完成装货、运输和签收。");
        help(s, 3, "法律声明", "平台所展示的信息由用户提供，平台依法保护用户的合法权益。");
        help(s, 4, "关于我们", "本平台为物流承运企业提供找货、调度、运单跟踪、结算和开票服务。");
        help(s, 5, "隐私政策", "平台仅为提供服务收集必要的信息（手机号、企业认证资料、车辆和司机资料），不向第三方出售。");
        help(s, 6, "注销协议", "注销账号后，账号内的数据将被删除且无法恢复，请确认后再操作。");
        shipper(s, "S0001", "华北钢铁贸易有限公司", "张经理", "13800000001", "河北省", "石家庄市", "长安区", "91130100MA0000001X");
        shipper(s, "S0002", "东方煤业集团有限公司", "李经理", "13800000002", "江苏省", "南京市", "玄武区", "91370100MA0000002X");
    }

    private static void areas(Store s) {
        // code, name, parent code: the tree of src/main/assets/jnd_city.json
        String[][] rows = {
                {"130000", "河北省", "0"},
                {"130100", "石家庄市", "130000"},
                {"130102", "长安区", "130100"},
                {"130104", "桥西区", "130100"},
                {"130200", "唐山市", "130000"},
                {"130202", "路南区", "130200"},
                {"130203", "路北区", "130200"},
                {"320000", "江苏省", "0"},
                {"320100", "南京市", "320000"},
                {"320102", "玄武区", "320100"},
                {"320104", "秦淮区", "320100"},
                {"320106", "鼓楼区", "320100"},
                {"320500", "苏州市", "320000"},
                {"320506", "吴中区", "320500"},
                {"320508", "姑苏区", "320500"},
                {"440000", "广东省", "0"},
                {"440100", "广州市", "440000"},
                {"440103", "荔湾区", "440100"},
                {"440104", "越秀区", "440100"},
                {"440106", "天河区", "440100"},
                {"440300", "深圳市", "440000"},
                {"440303", "罗湖区", "440300"},
                {"440304", "福田区", "440300"},
                {"440305", "南山区", "440300"},
        };
        for (String[] r : rows) {
            int type = "0".equals(r[2]) ? 1 : r[0].endsWith("00") ? 2 : 3;
            area(s, r[0], r[1], r[2], type);
        }
    }

    private static void area(Store s, String code, String name, String parent, int type) {
        if (s.find(s.areas, "Code", code) == null) {
            s.areas.add(Store.obj("Id", code, "Code", code, "Name", name, "ParentId", parent, "Type", type));
        }
    }

    private static void dictionary(Store s, int type, String... codeContent) {
        String[] names = {"", "车牌颜色", "号牌种类", "车长", "异常标签", "车辆类型"};
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i + 1 < codeContent.length; i += 2) {
            list.add(Store.obj("Id", String.valueOf(type * 100 + i / 2 + 1), "TypeId", type, "type", type,
                    "TypeName", names[type], "Code", codeContent[i], "Content", codeContent[i + 1],
                    "SortIndex", i / 2 + 1, "CreateTime", "2024-01-01 00:00:00"));
        }
        s.dictionary.put(type, list);
    }

    private static void help(Store s, int type, String title, String text) {
        s.helpCenter.put(type, Store.obj("Id", type, "TypeId", type, "Title", title,
                "Content", "<html><head><meta charset=\"utf-8\"></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>"));
    }

    private static void shipper(Store s, String code, String name, String contact, String phone,
                                String province, String city, String district, String taxNo) {
        Store.Org o = new Store.Org();
        o.id = s.nextId();
        o.type = "shipper";
        o.code = code;
        o.name = name;
        o.info = Store.obj("OrganizationName", name, "OrganizationCode", code, "Photo", "", "UserName", contact,
                "MobileNo", phone, "ProvinceName", province, "CityName", city, "DistrictName", district,
                "companyName", name, "address", province + city + district, "taxpayerIdentityNumber", taxNo, "tel", phone,
                "bankAccount", "6222020000000000" + code.substring(1), "openingBank", "中国工商银行", "organizationCode", code);
        s.orgs.put(o.id, o);
    }
}
