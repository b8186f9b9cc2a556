/*
 * Empty type with no fields or methods; only its class carries meaning.
 */
package com.zalviren.kuxing.module.setting.event;

public class LoginStateChangeEvent {
}
