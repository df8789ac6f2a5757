/*
 * Process-wide event channel built on RxJava. A single instance, created lazily, holds
 * PublishSubjects, and publishSelection pushes an Integer id to everyone subscribed to
 * getSelectionEvents. A PublishSubject delivers only items sent after a subscription starts, so a
 * late subscriber misses earlier selections.
 */
package com.elrivel.mixing.cakes.custom;

import com.elrivel.mixing.cakes.model.Recipe;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class SelectionBus {
    public static final Companion Companion = new Companion();
    private static final int DEFAULT_VALUE = 1;
    /**
     * The value handed out by getNoSelection.
     */
    private static final int NO_SELECTION = 0;
    private final PublishSubject<Integer> selectionSubject;
    private final PublishSubject<List<Recipe>> recipesSubject;
    private static SelectionBus instance;

    public static final class Companion {
        private Companion() {
        }

        public final int getNoSelection() {
            return SelectionBus.NO_SELECTION;
        }

        /**
         * Creates the instance on the first call and returns the same one on every later call.
         */
        public final SelectionBus getInstance() {
            if (SelectionBus.instance == null) {
                SelectionBus.instance = new SelectionBus();
            }
            return SelectionBus.instance;
        }
    }

    /**
     * Static forms of the Companion's members, for Kotlin callers.
     */
    public static SelectionBus getInstance() {
        return Companion.getInstance();
    }

    public static int getNoSelection() {
        return Companion.getNoSelection();
    }

    private SelectionBus() {
        this.selectionSubject = PublishSubject.create();
        this.recipesSubject = PublishSubject.create();
    }

    public final Observable<Integer> getSelectionEvents() {
        // Returns the subject itself, typed as an Observable, so callers can subscribe to it but
        // not emit through it.
        return this.selectionSubject;
    }

    public final void publishSelection(Integer selectionId) {
        // Delivers the id synchronously to the subscribers present at this moment.
        this.selectionSubject.onNext(selectionId);
    }
}
