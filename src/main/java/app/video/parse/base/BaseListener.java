/*
 * AbstractParser implements this interface, which declares no members.
 */
package app.video.parse.base;

public interface BaseListener {

}
