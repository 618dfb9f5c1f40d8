/*
 * An empty type with no fields, constructor arguments or methods.
 */
package app.square.entity

class AgentSubsidyBean
