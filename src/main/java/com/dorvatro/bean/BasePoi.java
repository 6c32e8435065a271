/*
 * Empty base type with no fields or methods; it adds no behavior of its own.
 */
package com.dorvatro.bean;

public class BasePoi {
}
