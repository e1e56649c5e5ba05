package app.animation;

/**
 * Sub-interface of {@link VectorizedSpec} without members of its own.
 */
public interface AnimationSpecBase extends VectorizedSpec {
}
