/*
 * Wraps one non-null ImageBean, fixed when the object is built.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean

class EventLineCommentImage(val image: ImageBean)
