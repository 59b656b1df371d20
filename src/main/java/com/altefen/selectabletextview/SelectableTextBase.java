/*
 * Empty abstract base type with no members, so subclasses inherit nothing from it.
 */
package com.altefen.selectabletextview;

public abstract class SelectableTextBase {
}
