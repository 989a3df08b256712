// Stand-in for the host's OrderCommodity: a commodity of an order (only the type is used, as a list element).
package com.weltetia.common.entity;

public class OrderCommodity {
}
