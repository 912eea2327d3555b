/*
 * Empty base class with no members, which DeviceIdProvider extends.
 */
package com.elvomex.easyorderbao.device;

public class DeviceBase
{
}
