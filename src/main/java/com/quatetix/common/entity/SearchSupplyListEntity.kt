package com.quatetix.common.entity

/**
 * Declares a class with no constructor parameters or members, so an instance carries no data.
 */
class SearchSupplyListEntity
