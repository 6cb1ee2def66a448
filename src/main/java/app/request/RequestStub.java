/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.request;

public class RequestStub {
}
