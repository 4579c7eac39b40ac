/*
 * Subclasses the AndroidX FileProvider unchanged, giving it its own class name in this package.
 */
package com.wellaren.coloring.games.preschool.imageEditor;

public class FileProvider extends androidx.core.content.FileProvider {
}
