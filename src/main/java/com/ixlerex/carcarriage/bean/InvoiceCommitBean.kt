/*
 * Describes an invoice request for reconciliation statements: a ticket model with amounts, dates,
 * mailing details and the payer and receiver, plus the statement ids it covers. All fields are
 * nullable and default to null.
 */
package com.ixlerex.carcarriage.bean

/**
 * 对账单申请开票
 */
class InvoiceCommitBean {

    var ticketModel: CommitTicketModel? = null
    var statementIdList: List<String>? = null

    class CommitTicketModel {

        /**
         * Money and rate values are Strings, so no numeric parsing or rounding happens here.
         */
        var amountMoney: String? = null
        var invoiceNumber: String? = null
        var mailAddress: String? = null
        var mailAddressPost: String? = null
        var payer: CommitPayer? = null
        var receiver: CommitReceiver? = null
        var taxMoney: String? = null
        var taxRate: String? = null
        var ticketDate: String? = null
        var ticketTypeName: String? = null

        /**
         * CommitPayer and CommitReceiver hold the same seven fields but are distinct types, so one
         * cannot stand in for the other.
         */
        class CommitPayer {

            var address: String? = null
            var bankAccount: String? = null
            var companyName: String? = null
            var openingBank: String? = null
            var taxpayerIdentityNumber: String? = null
            var tel: String? = null
            var organizationCode: String? = null
        }

        class CommitReceiver {

            var address: String? = null
            var bankAccount: String? = null
            var companyName: String? = null
            var openingBank: String? = null
            var organizationCode: String? = null
            var taxpayerIdentityNumber: String? = null
            var tel: String? = null
        }
    }
}
