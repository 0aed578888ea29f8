// Stand-in for Minecraft's BookModel: the enchanting table's book (not rendered here).
package net.minecraft.client.model.object.book;

public class BookModel {
}
