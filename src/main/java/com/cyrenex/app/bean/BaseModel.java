/*
 * Empty Serializable type with no fields or methods.
 */
package com.cyrenex.app.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
