/*
 * Holds one card's type, number and holder name as non-null strings defaulting to empty; setData
 * assigns all three together.
 */
package com.ixlerex.carcarriage.bean

class CardBean {
    var cardType: String = ""

    var cardNumber: String = ""//唯一识别号码
    var cardPersonName: String = ""//卡的所有人


    fun setData(cardType: String, cardNumber: String, cardPersonName: String) {
        this.cardType = cardType
        this.cardNumber = cardNumber
        this.cardPersonName = cardPersonName

    }


}
