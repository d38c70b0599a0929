package com.xuexiang.xupdate.proxy;

/**
 * Stand-in for XUpdate's network interface. Nothing in the project asks for an update check, so
 * it declares no methods.
 */
public interface IUpdateHttpService {
}
