/*
 * An empty class that declares no fields or methods of its own.
 */
package com.vallavan.timo.bean;

public class BaseBean {
}
