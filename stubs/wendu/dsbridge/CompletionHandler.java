// Stand-in for DSBridge (wendu.dsbridge): handed to an asynchronous bridge method; complete sends
// the result to the page's JavaScript callback.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();
}
