/*
 * An empty class with no fields or methods.
 */
package extension.entity;

public class ExensionEntity {
}
