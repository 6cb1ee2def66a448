package app.presenter;

import app.base.BasePresenter;

import app.request.RequestStub;

/**
 * Presenter with no view type, whose constructor only creates a RequestStub.
 */
public class PresenterStub extends BasePresenter<Object> {
    public PresenterStub() {
        new RequestStub();
    }
}
