package com.quatetix.common.entity

/**
 * Item bound of BasePagedListAdapter.
 */
interface BaseEntity
