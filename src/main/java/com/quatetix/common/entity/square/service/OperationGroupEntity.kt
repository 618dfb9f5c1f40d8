/*
 * Declares an empty class with no properties.
 */
package com.quatetix.common.entity.square.service

class OperationGroupEntity
