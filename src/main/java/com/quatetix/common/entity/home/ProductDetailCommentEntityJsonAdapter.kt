/*
 * Converts ProductDetailCommentEntity to and from a JSON object through Moshi. fromJson walks the
 * object's names, matches each one against options by position and reads its value with one of two
 * shared nullable adapters, then builds the entity from the nine collected locals. toJson writes
 * the same nine names back in the same fixed order. Both directions depend on the index order of
 * options, so the names and the when branches must change together.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductDetailCommentEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ProductDetailCommentEntity>() {
    /**
     * selectName returns the position of a name in this list, so index 0 is content and 8 is
     * videos; inserting or reordering a name here shifts the meaning of every branch in fromJson.
     */
    val options = JsonReader.Options.of("content", "createTime", "evaluate", "id", "image",
            "images", "memberNo", "nickname", "videos")

    /**
     * One adapter serves all eight String properties, not only content.
     */
    val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "content")

    /**
     * The boxed Int type lets a JSON null for evaluate come back as null instead of failing as a
     * primitive.
     */
    val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "evaluate")

    override fun fromJson(reader: JsonReader): ProductDetailCommentEntity {
        reader.beginObject()
        var content: String? = null
        var createTime: String? = null
        var evaluate: Int? = null
        var id: String? = null
        var image: String? = null
        var images: String? = null
        var memberNo: String? = null
        var nickname: String? = null
        var videos: String? = null
        // A missing key leaves its local null, and a repeated key overwrites the earlier value, so
        // the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = nullableStringAdapter.fromJson(reader)
                1 -> createTime = nullableStringAdapter.fromJson(reader)
                2 -> evaluate = nullableIntAdapter.fromJson(reader)
                3 -> id = nullableStringAdapter.fromJson(reader)
                4 -> image = nullableStringAdapter.fromJson(reader)
                5 -> images = nullableStringAdapter.fromJson(reader)
                6 -> memberNo = nullableStringAdapter.fromJson(reader)
                7 -> nickname = nullableStringAdapter.fromJson(reader)
                8 -> videos = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is passed explicitly, so a key absent from the JSON yields null here,
        // never a constructor default.
        return ProductDetailCommentEntity(
                content = content,
                createTime = createTime,
                evaluate = evaluate,
                id = id,
                image = image,
                images = images,
                memberNo = memberNo,
                nickname = nickname,
                videos = videos
        )
    }

    override fun toJson(writer: JsonWriter, entity: ProductDetailCommentEntity?) {
        if (entity == null) {
            // A null entity cannot be written as an object; callers that need null output must use
            // the nullSafe() wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, entity.content)

        writer.name("createTime")
        nullableStringAdapter.toJson(writer, entity.createTime)

        writer.name("evaluate")
        nullableIntAdapter.toJson(writer, entity.evaluate)

        writer.name("id")
        nullableStringAdapter.toJson(writer, entity.id)

        writer.name("image")
        nullableStringAdapter.toJson(writer, entity.image)

        writer.name("images")
        nullableStringAdapter.toJson(writer, entity.images)

        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, entity.memberNo)

        writer.name("nickname")
        nullableStringAdapter.toJson(writer, entity.nickname)

        writer.name("videos")
        nullableStringAdapter.toJson(writer, entity.videos)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProductDetailCommentEntity)"
    }
}
