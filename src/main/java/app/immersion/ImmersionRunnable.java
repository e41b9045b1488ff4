package app.immersion;

/**
 * 可作为Runnable执行的沉浸式监听
 */
public interface ImmersionRunnable extends ImmersionListener, Runnable {
}
