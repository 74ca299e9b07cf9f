/*
 * Holds one employee-list response: result status and message, a record total and the
 * EmployeeModel rows.
 */
package com.ixlerex.carcarriage.activity.discuss.model

class EmployeeListModel {

    var code : Int = 0

    var isSuccess : Boolean = false

    var message : String? = null

    var recordsTotal : Int = 0

    var data: List<EmployeeModel>? = null

}
