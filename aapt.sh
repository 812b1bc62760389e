# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied
# (their classes into the class path), then makes R.java and target/app.apk with Debian's aapt.
set -e
T=$PWD/target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
for a in $T/aars/*/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && jar xf $a)
  case $a in */main/*) c=$T/classes ;; *) c=$T/test-classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && (cd $c && jar xf $j); done
done
S="-S src/main/res"; P=""
for d in $T/aars/main/*/; do
  [ -d ${d}res ] || continue
  S="$S -S ${d}res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' ${d}AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages ${P#:} -J $T/generated-sources/r -F $T/app.apk
