/*
 * Empty base type that only marks subclasses as Serializable.
 */
package com.cyrenex.app.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
