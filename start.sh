#!/usr/bin/env bash
# Starts the app in Robolectric, its host, and plays the game page's part: lines "NAME JSON" on
# standard input go to the page's bridge, androidJsObj.call(NAME, JSON).
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stderr \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" host.Start
