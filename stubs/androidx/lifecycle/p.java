package androidx.lifecycle;

/**
 * Stand-in for the obfuscated name the code uses for the library's MutableLiveData; l sets the value.
 */
public class p<T> extends MutableLiveData<T> {

    public void l(T value) {
        setValue(value);
    }
}
