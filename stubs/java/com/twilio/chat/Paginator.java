// Stand-in for the Twilio Programmable Chat SDK (not served): one page of a list, with the next page on request.
package com.twilio.chat;

import java.util.List;

public class Paginator<T> {
    private final List<T> all;
    private final int from;
    private final int size;

    Paginator(List<T> all, int from, int size) {
        this.all = all;
        this.from = from;
        this.size = size;
    }

    public List<T> getItems() {
        return all.subList(from, Math.min(from + size, all.size()));
    }

    public boolean hasNextPage() {
        return from + size < all.size();
    }

    public void requestNextPage(CallbackListener<Paginator<T>> listener) {
        Paginator<T> next = new Paginator<>(all, Math.min(from + size, all.size()), size);
        ChatClient.post(() -> listener.onSuccess(next));
    }
}
