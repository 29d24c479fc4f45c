/*
 * Holds the shared loader, built when this class is first used; null unless Config.suit() holds.
 */
package newx.component.image;

/**
 * 利用Java规范中类的初始化规则实现线程安全，并实现了Lazy-Loading.
 *
 *
 */
final class InstanceHolder {

	static AsyncImageLoader INSTANCE = AsyncImageLoader.createInstance();

}
