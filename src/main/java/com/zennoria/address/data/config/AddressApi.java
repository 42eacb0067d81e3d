/*
 * Holds the endpoint URLs of the address module, each formed by appending a relative path to
 * BASE_HTTP_HEAD, which is inherited from BaseApi. Every URL ends in "?", so callers append query
 * parameters directly after it.
 */
package com.zennoria.address.data.config;

import ui.zennoria.com.network.data.config.BaseApi;

public class AddressApi extends BaseApi {

    //获取收货地址列表
    public static final String SEVER_RECEIVING_ADDRESS_LIST_API = BASE_HTTP_HEAD + "api/User/AddressList?";
    //删除收货地址
    public static final String SEVER_DELETE_RECEIVING_ADDRESS_LIST_API = BASE_HTTP_HEAD + "api/User/deleAddress?";
    //编辑/新增 收货地址
    public static final String SEVER_EDIT_NEW_RECEIVING_ADDRESS_LIST_API = BASE_HTTP_HEAD + "api/User/getAddress?";
    //省市区
    public static final String SEVER_GET_REGIONS_API = BASE_HTTP_HEAD + "api/User/getregions?";
    //设置默认收货地址
    public static final String SEVER_SET_STATUS_API = BASE_HTTP_HEAD + "api/User/isDefault?";
    //获取最近自提点列表
    public static final String SEVER_GET_COMMUN_API = BASE_HTTP_HEAD + "api/User/commun?";
    //提交开通申请
    public static final String SEVER_GET_APPLICATIONOPEN_API = BASE_HTTP_HEAD + "api/ApplicationOpen/addApplication?";


}
