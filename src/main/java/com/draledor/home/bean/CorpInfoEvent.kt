/*
 * Carries a company contact's name, phone, ID number, ID validity and two ID image paths.
 */
package com.draledor.home.bean

data class CorpInfoEvent(
    var name:String,
    var phone:String,
    var id:String,
    var idCardValidity:String,
    var idFrontPath:String,
    var idBackPath:String
)
