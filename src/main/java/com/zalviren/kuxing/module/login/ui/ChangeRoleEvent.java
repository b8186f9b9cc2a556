/*
 * An empty class with no fields or methods.
 */
package com.zalviren.kuxing.module.login.ui;

public class ChangeRoleEvent {
}
