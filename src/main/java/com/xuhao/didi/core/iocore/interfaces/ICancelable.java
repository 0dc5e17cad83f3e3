/*
 * Marker interface that extends ISendable and adds no methods of its own.
 */
package com.xuhao.didi.core.iocore.interfaces;

public interface ICancelable extends ISendable {
}
