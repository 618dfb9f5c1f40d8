/*
 * A class without members; it holds no state and no behavior.
 */
package app.square.entity.service

class EarningBean
