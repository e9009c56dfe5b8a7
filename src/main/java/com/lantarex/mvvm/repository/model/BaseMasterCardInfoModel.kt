/*
 * Declares card-holder contact fields; only email and phone are writable.
 */
package com.lantarex.mvvm.repository.model

interface BaseMasterCardInfoModel {
   val address: String
   val birthday: String?
   val city: String
   val country: String
   var email: String?
   val firstName: String
   val lastName: String
   var phone: String?
   val state: String
   val zipCode: String
}
