package com.pelbevik.evrorel.thirdcompany

/**
 * id	任务标识
 * distance	行程
 * counts	全部点的数量
 * points	轨迹点
 */
class ThirdPoints {

    var id: String? = null

    var distance = 0.0

    var counts = 0  //点的数量

    var points: List<ThirdPoint>? = null

    constructor()

    constructor(taskId: String, distance: Double, points: List<ThirdPoint>) {
        this.id = taskId
        this.distance = distance
        this.points = points
        // counts always equals points.size here. The no-arg constructor leaves it 0 with points
        // null.
        this.counts = points.size
    }


}
