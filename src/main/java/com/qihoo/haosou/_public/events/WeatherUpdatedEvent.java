package com.qihoo.haosou._public.events;

/**
 * Posted when new weather data has been stored.
 */
public class WeatherUpdatedEvent {
}
