/*
 * Declares an empty class that has no properties and carries no data.
 */
package com.quatetix.common.entity

class OrderReturnApplyEntity
