/*
 * Holds a set of order and weight totals as six int fields with plain accessors; all start at 0
 * and none is computed from the others here.
 */
package com.ixlerex.carcarriage.bean;

public class TotalInfo {

    /**
     * ConsignTruckModelList_NetWeight : 0
     * ConsignmentSignModel_NetWeight : 0
     * OrdersCount : 0
     * SumNetWeight : 0
     * SumResidualWeight : 0
     * SumWeight : 0
     */

    public int ConsignTruckModelList_NetWeight;
    public int ConsignmentSignModel_NetWeight;
    public int OrdersCount;
    /**
     * SumNetWeight is stored, not summed from the two NetWeight fields above; setting those leaves
     * it unchanged.
     */
    public int SumNetWeight;
    public int SumResidualWeight;
    public int SumWeight;

    public int getConsignTruckModelList_NetWeight() {
        return ConsignTruckModelList_NetWeight;
    }

    public void setConsignTruckModelList_NetWeight(int ConsignTruckModelList_NetWeight) {
        this.ConsignTruckModelList_NetWeight = ConsignTruckModelList_NetWeight;
    }

    public int getConsignmentSignModel_NetWeight() {
        return ConsignmentSignModel_NetWeight;
    }

    public void setConsignmentSignModel_NetWeight(int ConsignmentSignModel_NetWeight) {
        this.ConsignmentSignModel_NetWeight = ConsignmentSignModel_NetWeight;
    }

    public int getOrdersCount() {
        return OrdersCount;
    }

    public void setOrdersCount(int OrdersCount) {
        this.OrdersCount = OrdersCount;
    }

    public int getSumNetWeight() {
        return SumNetWeight;
    }

    public void setSumNetWeight(int SumNetWeight) {
        this.SumNetWeight = SumNetWeight;
    }

    public int getSumResidualWeight() {
        return SumResidualWeight;
    }

    public void setSumResidualWeight(int SumResidualWeight) {
        this.SumResidualWeight = SumResidualWeight;
    }

    public int getSumWeight() {
        return SumWeight;
    }

    public void setSumWeight(int SumWeight) {
        this.SumWeight = SumWeight;
    }
}
