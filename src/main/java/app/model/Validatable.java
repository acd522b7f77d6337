/*
 * Implemented by the model classes to report whether their required fields are filled.
 */
package app.model;

public interface Validatable {
    boolean isValid();
}
