/*
 * Empty type with no fields or methods; an instance carries nothing but its type.
 */
package com.draledor.user.account.bean;

public class RefreshImageEvent {

}
