/*
 * Orders JYContact objects by userName or by initial, chosen by the orderName given at
 * construction; any other value, including the null left by the no-argument constructor, falls
 * back to initial. A key of exactly "#" sorts after every other key, and the rest compare with
 * String.compareTo.
 */
package com.obnefen.volafox.core.db;

import com.obnefen.volafox.ui.home.mock.JYContact;

import java.util.Comparator;

public class JYComparator implements Comparator<Object> {
    private String orderName;

    public JYComparator() {
    }

    public JYComparator(String orderName) {
        this.orderName = orderName;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String order1 = ((JYContact) lhs).getInitial();
        String order2 = ((JYContact) rhs).getInitial();
        if ("userName".equals(orderName)) {
            order1 = ((JYContact) lhs).getUserName();
            order2 = ((JYContact) rhs).getUserName();
        } else if ("initial".equals(orderName)) {
            order1 = ((JYContact) lhs).getInitial();
            order2 = ((JYContact) rhs).getInitial();
        }
        // 处理#后置
        if ("#".equals(order2) && !"#".equals(order1)) {
            return -1;
        } else if ("#".equals(order1) && !"#".equals(order2)) {
            return 1;
        }

        return order1.compareTo(order2);
    }
}
