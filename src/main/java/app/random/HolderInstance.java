package app.random;

/**
 * The default Random's companion instance (kotlin.random.Random.Default).
 */
public final class HolderInstance {
}
