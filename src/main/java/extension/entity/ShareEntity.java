/*
 * An empty class with no fields or methods.
 */
package extension.entity;

public class ShareEntity {
}
