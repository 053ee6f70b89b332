package com.obnefen.volafox.bean;

/**
 * 客户跟进列表的一页：列表、记录数和数据范围，与 CommonListJsonBean 相同。
 */
public class CustomerFollowListJsonBean extends CommonListJsonBean<CustomerFollowListBean> {
}
