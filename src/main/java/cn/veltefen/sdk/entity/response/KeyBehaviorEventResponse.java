/*
 * Empty response type: it carries no fields at all.
 */
package cn.veltefen.sdk.entity.response;

public class KeyBehaviorEventResponse {
}
