package androidx.lifecycle;

/**
 * Stand-in for the obfuscated name the code uses for the library's ViewModel.
 */
public abstract class x extends ViewModel {
}
