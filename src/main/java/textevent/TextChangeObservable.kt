package textevent

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import rxview.ViewEventObservable

/** The text-field events that ViewEventObservable emits for kind 0: one after-text-change event per edit. */
typealias TextChangeObservable = ViewEventObservable<TextViewAfterTextChangeEvent>

/** The edited text, under the name the report dialog reads it by. */
val TextViewAfterTextChangeEvent.text: android.text.Editable? get() = editable
