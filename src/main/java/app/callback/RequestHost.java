/*
 * Contract for a host that offers a presenter, navigator, finish, request and tags.
 */
package app.callback;

import java.util.List;

public interface RequestHost {
    Presenter getPresenter();

    Navigator getNavigator();

    void finish();

    void request();

    void setTags(List<String> list);
}
