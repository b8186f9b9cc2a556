package com.zalviren.kuxing.module.common.entity;

import java.io.Serializable;

/**
 * Base of the server envelope beans {code, datas}.
 */
public class BaseBean implements Serializable {
}
